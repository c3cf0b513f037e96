/*
 * Adds three static orderings on top of the poem fields from PoemsManageModel. Each puts larger
 * values first by comparing the second argument's value with the first's.
 */
package com.ixranix.ixranix_universal.Model;

import java.util.Comparator;

/** A poem of the lists: the same twenty fields as PoemsManageModel, with the lists' sort orders. */
public class Poems extends PoemsManageModel {

    public Poems(String articleId, String title, String body, String poetId, String poet_name, int sectionId, int catId, String sectionName, String catName, String sabk, String state, int is_visited, String profile, int totalFav, int hits, int followers, int sabkNum, int poemNum, String updatedAdd, int count_comment) {
        super(articleId, title, body, poetId, poet_name, sectionId, catId, sectionName, catName, sabk, state, is_visited, profile, totalFav, hits, followers, sabkNum, poemNum, updatedAdd, count_comment);
    }

    /**
     * Each article id is parsed as a long, so ids "120" and "95" sort with 120 first rather than
     * in text order. A non-numeric or null id throws during the sort.
     */
    public static Comparator<Poems> by_jadidtarin = (o1, o2) -> Long.compare(Long.parseLong(o2.getArticleId()), Long.parseLong(o1.getArticleId()));

    public static Comparator<Poems> by_bazdidtarin = (o1, o2) -> Integer.compare(o2.getHits(), o1.getHits());

    public static Comparator<Poems> by_mahbobtarin = (o1, o2) -> Integer.compare(o2.getTotalFav(), o1.getTotalFav());
}
