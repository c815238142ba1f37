/*
 * Holds the reviews in list. Each entry gives the reviewer's name and avatar through member, plus
 * the text, the creation time as text and a star rating.
 */
package com.garnolin.lexunuser.ui.goods;

import java.util.List;

/**
 * A goods' reviews as goodsComment answers them.
 */
public class GoodsEvaluateBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * member can be null when the data leaves it out, so guard before reading the name or
         * thumb.
         */
        private MemberBean member;
        private String remark;
        private String created_at;
        /**
         * A float, so fractional ratings such as 4.5 are kept. It reads 0 when the field is
         * missing.
         */
        private float star_order;

        public MemberBean getMember() {
            return member;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public float getStar_order() {
            return star_order;
        }

        public static class MemberBean {
            private String thumb;
            private String name;

            public String getThumb() {
                return thumb;
            }

            public String getName() {
                return name;
            }
        }
    }
}
