/*
 * A three-level region tree from the server. Every level has a numeric uuid and a name, and the
 * two upper levels also hold a list of children; the bottom level has none. All three classes are
 * Serializable, because serialising a province or city also serialises every child in its lists.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区: province, with its cities (ChildsBeanX) and their districts (ChildsBean). Serializable
 * because a province travels as "city_second" and a city as "city_thrid".
 */
public class CityEntity implements Serializable {

    private long uuid;
    private String name;
    private List<ChildsBeanX> childs;

    public long getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public List<ChildsBeanX> getChilds() {
        return childs;
    }

    public static class ChildsBeanX implements Serializable {
        private long uuid;
        private String name;
        private List<ChildsBean> childs;

        public long getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public static class ChildsBean implements Serializable {
            private long uuid;
            private String name;

            public long getUuid() {
                return uuid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
