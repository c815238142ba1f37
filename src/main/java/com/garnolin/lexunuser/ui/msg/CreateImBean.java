/*
 * Exposes the staff member's chat name and, through msgList.idX, the numeric conversation id.
 * msgList can be null if the data leaves it out, so check it before reading idX.
 */
package com.garnolin.lexunuser.ui.msg;

/**
 * The user's conversation with the assigned staff as createIm answers it: the staff's chat
 * account and the conversation's id.
 */
public class CreateImBean {
    private String im_username;
    private MsgListBean msgList;

    public String getIm_username() {
        return im_username;
    }

    public MsgListBean getMsgList() {
        return msgList;
    }

    public static class MsgListBean {
        private int idX;

        public int getIdX() {
            return idX;
        }
    }
}
