/*
 * Decodes a platform answer as an Rx map step: apply parses the text, throws ApiException for a
 * non-zero code, and otherwise converts the data member with SdkCore's Gson into the class given
 * to the constructor. A thrown exception ends the stream in the observer's onError, where
 * BaseObserver tells ApiException apart from other failures.
 */
package platform.vs.sdk.core.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.functions.Function;
import platform.vs.sdk.core.SdkCore;

/**
 * Turns the server's answer {"code":0,"message":"..","data":{..}} into the data's bean. An answer with a
 * non-zero code fails with an {@link ApiException} carrying that code and message.
 */
public class ResponseMapper<T> implements Function<String, T> {
    private final Class<T> type;

    public ResponseMapper(Class<T> type) {
        this.type = type;
    }

    @Override
    public T apply(String answer) {
        JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
        // A missing code counts as success, so an answer holding only a data member maps as if its
        // code were 0.
        int code = json.has("code") ? json.get("code").getAsInt() : 0;
        if (code != 0) {
            throw new ApiException(code, json.has("message") ? json.get("message").getAsString() : "");
        }
        return SdkCore.getJsonParser().fromJson(json.get("data"), type);
    }

    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
