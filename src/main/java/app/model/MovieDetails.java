/*
 * Mutable record of one title's details, held as strings plus three string lists: servers, episode
 * titles and episode slugs. Each setter stores its argument as given, so a list is shared with the
 * caller rather than copied, and null is accepted.
 */
package app.model;

import java.util.ArrayList;

public class MovieDetails {
    public String id;
    public String title;
    public String banner;
    public String poster;
    public String overview;
    /**
     * The value may contain square brackets; DetailClickListener strips them before passing it to
     * openTrailer.
     */
    public String quality;
    public String rating;
    public String type;
    public ArrayList<String> servers;
    /**
     * Titles and slugs are set separately, and nothing here keeps the two lists the same length.
     */
    public ArrayList<String> episodeTitles;
    public ArrayList<String> episodeSlugs;
    public String views;
    public String rate;
    public String link;

    public void setEpisodeSlugs(ArrayList<String> arrayList) {
        this.episodeSlugs = arrayList;
    }

    public void setEpisodeTitles(ArrayList<String> arrayList) {
        this.episodeTitles = arrayList;
    }

    public void setServers(ArrayList<String> arrayList) {
        this.servers = arrayList;
    }

    public void setBanner(String str) {
        this.banner = str;
    }

    public void setOverview(String str) {
        this.overview = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setLink(String str) {
        this.link = str;
    }

    public void setPoster(String str) {
        this.poster = str;
    }

    public void setRating(String str) {
        this.rating = str;
    }

    public void setRate(String str) {
        this.rate = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setQuality(String str) {
        this.quality = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setViews(String str) {
        this.views = str;
    }
}
