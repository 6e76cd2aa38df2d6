/*
 * Describes the app menu tree with badge counts. Top-level entries are DataBean, and every level
 * below is ChildrenBean, which holds its own children list, so the tree can nest to any depth.
 * MetaBean, which holds the icon, is the one type used at both levels. Walking the tree means
 * recursing over ChildrenBean and checking each children list for null.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class AppMenuAndNumResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * Menu key, e.g. "renewal", "realTimeOperation".
         */
        private String appSign;
        /**
         * Badge count.
         */
        private int countNum;
        private MetaBean meta;
        /**
         * Only the first level is DataBean. Code that handles every node must read the same fields
         * through two unrelated types.
         */
        private List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppSign() {
            return appSign;
        }

        public void setAppSign(String appSign) {
            this.appSign = appSign;
        }

        /**
         * Primitive int, so a node whose count was never set reads 0 and looks the same as a count
         * of zero.
         */
        public int getCountNum() {
            return countNum;
        }

        public void setCountNum(int countNum) {
            this.countNum = countNum;
        }

        /**
         * Returns null until set, so reading the icon needs a null check on meta first.
         */
        public MetaBean getMeta() {
            return meta;
        }

        public void setMeta(MetaBean meta) {
            this.meta = meta;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class MetaBean {

            private String icon;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Same fields as DataBean, but it refers to itself: children holds further ChildrenBean
         * nodes. A walk three levels deep goes DataBean, then ChildrenBean, then ChildrenBean, and
         * stops at a node whose children list is null or empty.
         */
        public static class ChildrenBean {

            private String id;
            private String name;
            private String appSign;
            private int countNum;
            private MetaBean meta;
            private List<ChildrenBean> children;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAppSign() {
                return appSign;
            }

            public void setAppSign(String appSign) {
                this.appSign = appSign;
            }

            public int getCountNum() {
                return countNum;
            }

            public void setCountNum(int countNum) {
                this.countNum = countNum;
            }

            public MetaBean getMeta() {
                return meta;
            }

            public void setMeta(MetaBean meta) {
                this.meta = meta;
            }

            /**
             * Returns null until set. Guard this before iterating, or a recursive walk throws at a
             * leaf.
             */
            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }
        }
    }
}
