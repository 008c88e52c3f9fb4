/*
 * Every field starts null, and each setter stores its value as given, with no checks.
 * WebViewActivity fills the record fields before DataBaseHelper.InsertData, and
 * DataBaseHelper.getSavedData hands records back in this type.
 */
package take.care.anyror712.providers.gujarat.models;

/**
 * A list entry (id and name) of the lookup, or a saved record with its names, type and page.
 */
public class InFo {
    /**
     * Used by list entries; a record built in WebViewActivity leaves both id and name null.
     */
    private String id;
    private String name;
    private String surveyNo;
    private String districtName;
    private String talukaName;
    private String villagetName;
    /**
     * The whole page as fetched by WebViewActivity.
     */
    private String htmlString;
    private String type;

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

    public String getSurveyNo() {
        return surveyNo;
    }

    public void setSurveyNo(String surveyNo) {
        this.surveyNo = surveyNo;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }

    public String getVillagetName() {
        return villagetName;
    }

    public void setVillagetName(String villagetName) {
        this.villagetName = villagetName;
    }

    public String getHtmlString() {
        return htmlString;
    }

    public void setHtmlString(String htmlString) {
        this.htmlString = htmlString;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
