package com.cocos.vs.core.bean;

/**
 * The data of an answer that carries nothing beyond its code and message.
 */
public class ReturnCommonBean {
}
