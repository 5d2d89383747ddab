package app.model;

import java.util.ArrayList;

/**
 * Mutable movie data. Every field is a string or a list, and any of them may be null until its
 * setter runs.
 */
public class MovieDetails {
    public String title;
    public String url;
    public String poster;
    public String image;
    public String overview;
    public String quality;
    public String rating;
    public String server;
    /**
     * The list setters keep the given list reference instead of copying it.
     */
    public ArrayList<String> tags;
    public ArrayList<String> cast;
    public ArrayList<String> genres;
    public String release;
    public String duration;
    public String year;

    public void setGenres(ArrayList<String> arrayList) {
        this.genres = arrayList;
    }

    public void setCast(ArrayList<String> arrayList) {
        this.cast = arrayList;
    }

    public void setTags(ArrayList<String> arrayList) {
        this.tags = arrayList;
    }

    public void setPoster(String str) {
        this.poster = str;
    }

    public void setOverview(String str) {
        this.overview = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setYear(String str) {
        this.year = str;
    }

    public void setImage(String str) {
        this.image = str;
    }

    public void setRating(String str) {
        this.rating = str;
    }

    public void setDuration(String str) {
        this.duration = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setQuality(String str) {
        this.quality = str;
    }

    public void setServer(String str) {
        this.server = str;
    }

    public void setRelease(String str) {
        this.release = str;
    }
}
