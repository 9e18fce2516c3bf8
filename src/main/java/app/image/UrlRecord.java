/*
 * afinal-mapped row in table urls that pairs a URL with a path string. url is the id column, so
 * there is one row per URL.
 */
package app.image;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "urls")
public class UrlRecord {

    @Id(column = "url")
    private  String url;

    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
