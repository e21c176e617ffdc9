/*
 * A mutable bean that holds a page's kind, id, slug, url, title, template, query, path and params,
 * each read and written through its getter and setter; key() derives one identifier from the id
 * and the kind.
 */
package unnamed;

import java.util.Map;

/** Describes a page to open: its kind and id, and the request that loads it. */
public class PageDescriptor {
    private String type;
    private String pageId;
    private String slug;
    private String url;
    private String title;
    private String template;
    private String query;
    private String path;
    /**
     * setParams stores the given map itself, and getParams hands back that same reference.
     */
    private Map<String, String> params;

    public PageDescriptor() {
    }

    /**
     * Sets only the kind and url; every other field stays null until set.
     */
    public PageDescriptor(String type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * The page id wins when set; with no id and type "home" the key is "home", and with neither it
     * is null.
     */
    public String key() {
        return pageId != null ? pageId : type;
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public String getSlug() { return slug; }
    public void setSlug(String slug) { this.slug = slug; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTemplate() { return template; }
    public void setTemplate(String template) { this.template = template; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> params) { this.params = params; }
}
