package com.syderio.mybaby.widget.googlephotos.fastscroll;

/**
 * Gives the title of the section an adapter position belongs to, e.g. for a fast-scroll bubble.
 */
public interface SectionTitleProvider {
    /**
     * Every position inside a section should give that section's title.
     */
    String getSectionTitle(int position);
}
