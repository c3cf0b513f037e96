/*
 * Holds one poet for the poets page, filled through either the full constructor or the short one.
 * Four orderings put the larger count first. The comparators read the private fields directly, so
 * they work even for a field that has no getter, such as total_hits.
 */
package com.ixranix.ixranix_universal.Model;

import java.util.Comparator;

public class PoetsPageModel {
    private int id;
    private String title;
    private String name;
    private String family;
    private String gender;
    private String profile_image;
    private int profile_visited;
    private int poems;
    private int sabk;
    private int total_hits;
    private String location;
    private int followers;

    public PoetsPageModel(int id, String title, String name, String family, String gender, String profile_image, int profile_visited, int poems, int sabk, int total_hits, String location, int followers) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.family = family;
        this.gender = gender;
        this.profile_image = profile_image;
        this.profile_visited = profile_visited;
        this.poems = poems;
        this.sabk = sabk;
        this.total_hits = total_hits;
        this.location = location;
        this.followers = followers;
    }

    /**
     * The short form takes name before title, the reverse of the full constructor's order. It
     * leaves every count at 0 and gender and location null, so all four comparators rank poets
     * built this way as equal.
     */
    public PoetsPageModel(int id, String name, String title, String family, String profile_image) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.family = family;
        this.profile_image = profile_image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public int getPoems() {
        return poems;
    }

    public int getSabk() {
        return sabk;
    }

    public int getFollowers() {
        return followers;
    }

    /**
     * Integer.compare with o2 first gives descending order without the overflow a subtraction
     * could hit. For example, poems counts of 40 and 12 put the 40 first.
     */
    public static Comparator<PoetsPageModel> by_poems = (o1, o2) -> Integer.compare(o2.poems, o1.poems);

    public static Comparator<PoetsPageModel> by_sabks = (o1, o2) -> Integer.compare(o2.sabk, o1.sabk);

    public static Comparator<PoetsPageModel> by_bazdidtarin = (o1, o2) -> Integer.compare(o2.total_hits, o1.total_hits);

    public static Comparator<PoetsPageModel> by_followers = (o1, o2) -> Integer.compare(o2.followers, o1.followers);
}
