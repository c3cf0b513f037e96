/*
 * Receives a filter list's whole set of ticked ids whenever a tick changes it.
 */
package com.ixranix.ixranix_universal.RecyclerPoem;

import java.util.Set;

public interface DataTransform {
    void onSetFilter1(Set<Integer> id);

    void onSetFilter2(Set<Integer> id);

    void onSetFilter3(Set<Integer> id);
}
