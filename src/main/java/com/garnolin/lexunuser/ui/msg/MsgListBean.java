/*
 * Nests each conversation's last message, which in turn nests the staff member on the other side.
 * The row's name and avatar therefore come from lastMag.to_staff, and chat_list_id identifies the
 * conversation. lastMag and to_staff can each be null if missing, so check them before reading.
 */
package com.garnolin.lexunuser.ui.msg;

/**
 * One conversation of the user as imList answers it: its last message with the staff member on
 * the other side, when it changed and how many messages are unread.
 */
public class MsgListBean {
    private LastMagBean lastMag;
    /**
     * Kept as the server's text, unparsed.
     */
    private String updated_at;
    /**
     * Reads 0 both when nothing is unread and when the field is missing.
     */
    private int notReadNum;

    public LastMagBean getLastMag() {
        return lastMag;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getNotReadNum() {
        return notReadNum;
    }

    public static class LastMagBean {
        private int chat_list_id;
        private String content;
        private ToStaffBean to_staff;

        public int getChat_list_id() {
            return chat_list_id;
        }

        public String getContent() {
            return content;
        }

        public ToStaffBean getTo_staff() {
            return to_staff;
        }
    }

    public static class ToStaffBean {
        private String im_username;
        private String name;
        private String thumb;

        public String getIm_username() {
            return im_username;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
