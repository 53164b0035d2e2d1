// Stand-in for SectionParameters of the sectionedrecyclerviewadapter library (not served here): the
// layouts of a section's header and items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Holds item and header layouts only; the library also takes footer, loading, failed and empty
 * ones.
 */
public final class SectionParameters {
    final Integer mItemResourceId;
    final Integer mHeaderResourceId;

    private SectionParameters(Builder builder) {
        mItemResourceId = builder.mItemResourceId;
        mHeaderResourceId = builder.mHeaderResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer mItemResourceId;
        private Integer mHeaderResourceId;

        private Builder() {
        }

        public Builder itemResourceId(int itemResourceId) {
            mItemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            mHeaderResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
