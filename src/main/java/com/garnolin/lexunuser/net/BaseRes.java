/*
 * A generic wrapper whose type parameter T names the payload type carried in result.
 */
package com.garnolin.lexunuser.net;

/**
 * The envelope every backend call answers with: code 200 on success, msg the server's text and
 * result the payload.
 */
public class BaseRes<T> {
    public int code;
    public String msg;
    public T result;
}
