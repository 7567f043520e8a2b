/*
 * Carries one headline entry: id, status, title, content, type and url. Every setter stores its
 * value as given and returns this, so a headline can be built in one chained expression. Nothing
 * here checks for null or limits the length of the text fields.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Model.BaseModel;

public class HeadLineModel extends BaseModel{
    private String content;
    private Integer id;
    private Integer status;
    private String title;
    private String type;
    private String url;

    public String getContent() {
        return content;
    }

    public HeadLineModel setContent(String content) {
        this.content = content;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public HeadLineModel setId(Integer id) {
        this.id = id;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public HeadLineModel setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public HeadLineModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getType() {
        return type;
    }

    public HeadLineModel setType(String type) {
        this.type = type;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HeadLineModel setUrl(String url) {
        this.url = url;
        return this;
    }
}
