/*
 * Data holder for a JSON reply that carries a list of entries plus an error code, a total row
 * count, a version and an error message. Gson fills its fields by reflection and matches JSON keys
 * to field names, and callers read the values through the getters. toString dumps every field for
 * logging.
 */
package hongbao.app.uis.volleyimp;

import java.util.List;

public class Testbean {

    /**
     * Stays null when the reply has no data key; an empty JSON array yields an empty list.
     */
    private List<DataEntity> data;
    /**
     * Primitive fields default to zero when their keys are absent, so a missing code can't be told
     * apart from an explicit zero.
     */
    private int errorCode;
    private int allRows;
    private String version;
    private String errorMsg;

    /**
     * Gson writes fields directly and does not need the setters; they serve code that builds a
     * bean by hand.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setAllRows(int allRows) {
        this.allRows = allRows;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getAllRows() {
        return allRows;
    }

    public String getVersion() {
        return version;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Prints the list through each DataEntity's own toString, so every entry appears in full.
        return "Testbean{" +
                "data=" + data +
                ", errorCode=" + errorCode +
                ", allRows=" + allRows +
                ", version='" + version + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    /**
     * Holds one entry of the data array and uses the same field-name mapping as the outer class.
     */
    public class DataEntity {
        private String nick;
        private String imgUrl;
        private int hits;
        private String spaceName;
        /**
         * uid and id come from separate keys in the reply; Gson fills each only from the key of
         * the same name.
         */
        private int uid;
        private String areaName;
        private int counts;
        private String name;
        private int id;
        private String styleName;
        /**
         * imgUrl and facePic are read from separate keys, and this class sets up no link between
         * them.
         */
        private String facePic;

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setSpaceName(String spaceName) {
            this.spaceName = spaceName;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        public void setFacePic(String facePic) {
            this.facePic = facePic;
        }

        public String getNick() {
            return nick;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getHits() {
            return hits;
        }

        public String getSpaceName() {
            return spaceName;
        }

        public int getUid() {
            return uid;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getCounts() {
            return counts;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getStyleName() {
            return styleName;
        }

        public String getFacePic() {
            return facePic;
        }

        @Override
        public String toString() {
            // Strings are quoted and numbers are bare, so a null string prints as 'null' in quotes
            // while an absent number prints as 0.
            return "DataEntity{" +
                    "nick='" + nick + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", hits=" + hits +
                    ", spaceName='" + spaceName + '\'' +
                    ", uid=" + uid +
                    ", areaName='" + areaName + '\'' +
                    ", counts=" + counts +
                    ", name='" + name + '\'' +
                    ", id=" + id +
                    ", styleName='" + styleName + '\'' +
                    ", facePic='" + facePic + '\'' +
                    '}';
        }
    }
}
