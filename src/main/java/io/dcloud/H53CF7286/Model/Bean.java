package io.dcloud.H53CF7286.Model;

/**
 * One search-history entry, stored as JSON inside SearchHistory; the field names are its keys.
 * SearchActivity makes one per search as new Bean(1, text, text, text) and shows its title.
 */
public class Bean extends BaseModel {
    private int type;
    private String title;
    private String content;
    private String comments;

    public Bean(int type, String title, String content, String comments) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.comments = comments;
    }

    public String getTitle() {
        return title;
    }
}
