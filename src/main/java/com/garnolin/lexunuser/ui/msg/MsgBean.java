package com.garnolin.lexunuser.ui.msg;

/**
 * An empty class with no fields, constructors or methods.
 */
public class MsgBean {
}
