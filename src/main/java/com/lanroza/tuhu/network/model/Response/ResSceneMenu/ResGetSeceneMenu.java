/*
 * Holds a two-level menu reply: a code, then named groups, each with child items giving a name, an
 * icon, an appSign string and an int countNum. Callers walk the result, then each group's
 * children.
 */
package com.lanroza.tuhu.network.model.Response.ResSceneMenu;

import java.util.List;

/**
 * Answer of GetAppSubmenuT (GET sys/permission/getAppSubmenuTWhitNum).
 */
public class ResGetSeceneMenu {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String name;
            private String icon;
            private String appSign;
            /**
             * An int, so an absent count reads 0; children itself may be null for a group that has
             * none.
             */
            private int countNum;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getAppSign() {
                return appSign;
            }

            public int getCountNum() {
                return countNum;
            }
        }
    }
}
