/*
 * Carries a res_type and res_id pair under data; both are ints that read 0 until set.
 */
package net.zendebex.LuooFM.entity;

public class ForumAddResResultEntity extends BaseEntity {

    private DataForumAddResEntity data;

    public void setData(DataForumAddResEntity data) {this.data = data;}

    public DataForumAddResEntity getData() {return data;}

    /**
     * This class is static nested, so it can be created without an enclosing
     * ForumAddResResultEntity, unlike the inner HoldClass types.
     */
    public static class DataForumAddResEntity {

        private int res_type;
        private int res_id;

        public void setRes_type(int res_type) {this.res_type = res_type;}

        public void setRes_id(int res_id) {this.res_id = res_id;}

        public int getRes_type() {return res_type;}

        public int getRes_id(){return res_id;}
    }

}
