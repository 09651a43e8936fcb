/*
 * Keeps a settings panel in step with seven boolean LiveData values supplied by a presenter: one
 * switch state and six category states. Each LiveData has its own observed slot, and when it
 * changes, onFieldChange sets that slot's bit in mDirtyFlags. setPresenter and invalidateAll each
 * set a bit that forces every slot to be fetched again and registered again. executeBindings
 * snapshots and clears the flags under the lock and computes a color for each dirty slot, either
 * white or a fallback. It then writes text colors, tints and the toggle state only for those
 * slots.
 */
package com.branevia.cheese.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.branevia.cheese.R;
import com.branevia.cheese.camera.PreferencesHelper.Companion;
import com.branevia.cheese.camera.PreferencesHelper.Pref;
import com.branevia.cheese.utils.CompoundDrawableUtils;

/**
 * Uses the inherited fields title, subtitle, option1 to option4, toggle, footer and presenter.
 */
public class ToggleSettingsBinding extends HomeCategoriesBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the guidelines and the check image are located by id, in slots 9 to 12. Slots 1 to 8
     * belong to the views that the constructor clears tags on below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline_start, 9);
        sViewsWithIds.put(R.id.guideline_center, 10);
        sViewsWithIds.put(R.id.guideline_end, 11);
        sViewsWithIds.put(R.id.check, 12);
    }

    // One bit per observed LiveData (0x1..0x40), 0x80 for the presenter
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ToggleSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the slot count: the root at 0, eight bound views, then the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ToggleSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed slots, matching cases 0 to 6 in onFieldChange and the
        // indices passed to updateLiveDataRegistration. The guidelines go in as center (10), end
        // (11) and start (9).
        super(bindingComponent, root, 7,
                (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[7], (TextView) bindings[8],
                (ImageView) bindings[12], (Guideline) bindings[10],
                (Guideline) bindings[11], (Guideline) bindings[9],
                (Switch) bindings[1], (TextView) bindings[2]);
        // These views were located through their tags during mapBindings, so the tags are cleared
        // once the views are captured.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.option1.setTag(null);
        this.option2.setTag(null);
        this.option3.setTag(null);
        this.option4.setTag(null);
        this.toggle.setTag(null);
        this.footer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the bit just above the presenter bit 0x80, and every section mask in
            // executeBindings includes it. For example, 0x100 & 0x184 is nonzero, so this single
            // bit makes every section run.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Slot n gets the dirty bit
        // 1 << n, from 0x1 for slot 0 up to 0x40 for slot 6.
        switch (localFieldId) {
            case 0:
                return onChangeSwitchState((Pref<Boolean>) object, fieldId);
            case 1:
                return onChangeCategoryEmoji((Pref<Boolean>) object, fieldId);
            case 2:
                return onChangeCategoryMood((Pref<Boolean>) object, fieldId);
            case 3:
                return onChangeCategoryMusic((Pref<Boolean>) object, fieldId);
            case 4:
                return onChangeCategoryMovieTv((Pref<Boolean>) object, fieldId);
            case 5:
                return onChangeCategoryExpression((Pref<Boolean>) object, fieldId);
            case 6:
                return onChangeCategoryMime((Pref<Boolean>) object, fieldId);
        }
        // An unknown slot reports no change, so the base does not schedule a pass for it.
        return false;
    }

    /**
     * Only fieldId 0 marks the binding dirty; any other id returns false and leaves the flags
     * unchanged.
     */
    private boolean onChangeSwitchState(Pref<Boolean> pref, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of all properties
            case 0:
                synchronized (this) {
                    // Bit 0x1 lies only in mask 0x181 (and the outer 0x1ff), so the next pass
                    // rewrites just the toggle and the footer.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCategoryEmoji(Pref<Boolean> pref, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x2 falls under mask 0x182, which drives the title.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCategoryMood(Pref<Boolean> pref, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x4 falls under mask 0x184, which drives option2.
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCategoryMusic(Pref<Boolean> pref, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x8 falls under mask 0x188, which drives option4.
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCategoryMovieTv(Pref<Boolean> pref, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x10 falls under mask 0x190, which drives option3.
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCategoryExpression(Pref<Boolean> pref, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x20 falls under mask 0x1a0, which drives subtitle.
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCategoryMime(Pref<Boolean> pref, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x40 falls under mask 0x1c0, which drives option1.
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable Companion presenter) {
        // The field is assigned before the flag is set, and executeBindings reads this.presenter
        // only after taking the flags, so a pass that sees 0x80 also sees the new presenter.
        this.presenter = presenter;
        synchronized (this) {
            // 0x80 is in every section mask, so a new presenter, or a null one, makes all seven
            // LiveData be fetched and registered again.
            mDirtyFlags |= 0x80L;
        }
        // property id of the presenter variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 2) { // BR id of presenter
            return false;
        }
        // The cast fails with ClassCastException if a non-Companion value arrives under id 2; a
        // null value passes and clears the presenter.
        setPresenter((Companion) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A change that arrives during the
            // pass sets fresh bits for a later pass instead of being wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The presenter is read once, so every section in this pass uses the same instance.
        Companion presenter = this.presenter;
        LiveData<Boolean> switchState = null;
        LiveData<Boolean> categoryMimeState = null;
        LiveData<Boolean> categoryExpressionState = null;
        LiveData<Boolean> categoryMovieTvState = null;
        boolean categoryEmojiEnabled = false;
        boolean switchChecked = false;
        int switchColor = 0;
        int categoryEmojiColor = 0;
        int categoryMoodColor = 0;
        int categoryMusicColor = 0;
        int categoryMovieTvColor = 0;
        int categoryMimeColor = 0;
        LiveData<Boolean> categoryMusicState = null;
        int categoryExpressionColor = 0;
        LiveData<Boolean> categoryMoodState = null;
        LiveData<Boolean> categoryEmojiState = null;

        // 0x1ff spans bits 0x1 to 0x100; if none of them is set, all computation is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is 0x100 (invalidate) | 0x80 (presenter) | 0x1 (slot 0). After setPresenter
            // alone, the flags are 0x80, and 0x80 & 0x181 = 0x80, so this section runs.
            if ((dirtyFlags & 0x181L) != 0) {
                if (presenter != null) {
                    switchState = presenter.getKidFriendly();
                } else {
                    switchState = null;
                }
                // Registering the current LiveData under slot 0 routes its changes to
                // onChangeSwitchState. Registering null drops any earlier observer in that slot.
                updateLiveDataRegistration(0, switchState);

                // A missing LiveData or a null value unboxes to false, so without a presenter the
                // toggle is unchecked and the footer color is transparent.
                switchChecked = ViewDataBinding.safeUnbox(switchState != null ? switchState.getValue() : null);
                if ((dirtyFlags & 0x181L) != 0) {
                    if (switchChecked) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                // Both resources are resolved through the footer's context, the same view that
                // receives the color.
                switchColor = switchChecked
                        ? ViewDataBinding.getColorFromResource(footer, R.color.smoothWhite)
                        : ViewDataBinding.getColorFromResource(footer, android.R.color.transparent);
            }
            // 0x182 combines the two shared bits with slot 1's 0x2.
            if ((dirtyFlags & 0x182L) != 0) {
                if (presenter != null) {
                    // Slot 1 is categoryEmoji and drives title.
                    categoryEmojiState = presenter.getCategoryEmoji();
                } else {
                    categoryEmojiState = null;
                }
                updateLiveDataRegistration(1, categoryEmojiState);

                // False here covers both a null presenter and a null value, and yields
                // darker_gray.
                categoryEmojiEnabled = ViewDataBinding.safeUnbox(categoryEmojiState != null ? categoryEmojiState.getValue() : null);
                if ((dirtyFlags & 0x182L) != 0) {
                    if (categoryEmojiEnabled) {
                        dirtyFlags |= 0x400L;

                    } else {
                        dirtyFlags |= 0x200L;

                    }
                }


                categoryEmojiColor = categoryEmojiEnabled
                        ? ViewDataBinding.getColorFromResource(title, R.color.smoothWhite)
                        : ViewDataBinding.getColorFromResource(title, android.R.color.darker_gray);
            }
            // Mood section: mask 0x184 (slot 2), registered under slot 2; its color goes to
            // option2.
            if ((dirtyFlags & 0x184L) != 0) {
                if (presenter != null) {
                    categoryMoodState = presenter.getCategoryMood();
                } else {
                    categoryMoodState = null;
                }
                updateLiveDataRegistration(2, categoryMoodState);

                boolean categoryMoodEnabled = ViewDataBinding.safeUnbox(categoryMoodState != null ? categoryMoodState.getValue() : null);
                if ((dirtyFlags & 0x184L) != 0) {
                    if (categoryMoodEnabled) {
                        dirtyFlags |= 0x400000L;

                    } else {
                        dirtyFlags |= 0x200000L;

                    }
                }


                categoryMoodColor = categoryMoodEnabled
                        ? ViewDataBinding.getColorFromResource(option2, R.color.smoothWhite)
                        : ViewDataBinding.getColorFromResource(option2, android.R.color.darker_gray);
            }
            // Music section: mask 0x188 (slot 3); its color goes to option4.
            if ((dirtyFlags & 0x188L) != 0) {
                if (presenter != null) {
                    categoryMusicState = presenter.getCategoryMusic();
                } else {
                    categoryMusicState = null;
                }
                updateLiveDataRegistration(3, categoryMusicState);

                boolean categoryMusicEnabled = ViewDataBinding.safeUnbox(categoryMusicState != null ? categoryMusicState.getValue() : null);
                if ((dirtyFlags & 0x188L) != 0) {
                    if (categoryMusicEnabled) {
                        dirtyFlags |= 0x1000L;

                    } else {
                        dirtyFlags |= 0x800L;

                    }
                }


                categoryMusicColor = categoryMusicEnabled
                        ? ViewDataBinding.getColorFromResource(option4, R.color.smoothWhite)
                        : ViewDataBinding.getColorFromResource(option4, android.R.color.darker_gray);
            }
            // Movie/TV section: mask 0x190 (slot 4); its color goes to option3.
            if ((dirtyFlags & 0x190L) != 0) {
                if (presenter != null) {
                    categoryMovieTvState = presenter.getCategoryMovieTv();
                } else {
                    categoryMovieTvState = null;
                }
                updateLiveDataRegistration(4, categoryMovieTvState);

                boolean categoryMovieTvEnabled = ViewDataBinding.safeUnbox(categoryMovieTvState != null ? categoryMovieTvState.getValue() : null);
                if ((dirtyFlags & 0x190L) != 0) {
                    if (categoryMovieTvEnabled) {
                        dirtyFlags |= 0x40000L;

                    } else {
                        dirtyFlags |= 0x20000L;

                    }
                }


                categoryMovieTvColor = categoryMovieTvEnabled
                        ? ViewDataBinding.getColorFromResource(option3, R.color.smoothWhite)
                        : ViewDataBinding.getColorFromResource(option3, android.R.color.darker_gray);
            }
            // Expression section: mask 0x1a0 (slot 5); its color goes to subtitle.
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (presenter != null) {
                    categoryExpressionState = presenter.getCategoryExpression();
                } else {
                    categoryExpressionState = null;
                }
                updateLiveDataRegistration(5, categoryExpressionState);

                boolean categoryExpressionEnabled = ViewDataBinding.safeUnbox(categoryExpressionState != null ? categoryExpressionState.getValue() : null);
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (categoryExpressionEnabled) {
                        dirtyFlags |= 0x100000L;

                    } else {
                        dirtyFlags |= 0x80000L;

                    }
                }


                categoryExpressionColor = categoryExpressionEnabled
                        ? ViewDataBinding.getColorFromResource(subtitle, R.color.smoothWhite)
                        : ViewDataBinding.getColorFromResource(subtitle, android.R.color.darker_gray);
            }
            // Mime section: mask 0x1c0 (slot 6); its color goes to option1.
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (presenter != null) {
                    categoryMimeState = presenter.getCategoryMime();
                } else {
                    categoryMimeState = null;
                }
                updateLiveDataRegistration(6, categoryMimeState);

                boolean categoryMimeEnabled = ViewDataBinding.safeUnbox(categoryMimeState != null ? categoryMimeState.getValue() : null);
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (categoryMimeEnabled) {
                        dirtyFlags |= 0x4000L;

                    } else {
                        dirtyFlags |= 0x2000L;

                    }
                }


                categoryMimeColor = categoryMimeEnabled
                        ? ViewDataBinding.getColorFromResource(option1, R.color.smoothWhite)
                        : ViewDataBinding.getColorFromResource(option1, android.R.color.darker_gray);
            }
        }
        // Each write repeats its section's mask, so a view is touched only when its color was
        // computed in this pass. Otherwise the default 0 would be written over it.
        if ((dirtyFlags & 0x182L) != 0) {
            this.title.setTextColor(categoryEmojiColor);
            CompoundDrawableUtils.tintDrawables(title, categoryEmojiColor);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.subtitle.setTextColor(categoryExpressionColor);
            CompoundDrawableUtils.tintDrawables(subtitle, categoryExpressionColor);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.option1.setTextColor(categoryMimeColor);
            CompoundDrawableUtils.tintDrawables(option1, categoryMimeColor);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.option2.setTextColor(categoryMoodColor);
            CompoundDrawableUtils.tintDrawables(option2, categoryMoodColor);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.option3.setTextColor(categoryMovieTvColor);
            CompoundDrawableUtils.tintDrawables(option3, categoryMovieTvColor);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.option4.setTextColor(categoryMusicColor);
            CompoundDrawableUtils.tintDrawables(option4, categoryMusicColor);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The toggle and the footer share mask 0x181, so they always change together from the
            // same switch state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, switchChecked);
            this.footer.setTextColor(switchColor);
        }
    }
}
