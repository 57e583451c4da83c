/*
 * Pushes an FC174xLayoutLabels model into the tile views. It tracks what needs refreshing in the
 * long mDirtyFlags and redraws only the affected views in executeBindings. Setting the model, or a
 * property change the model reports through the observer registered in setLabelModel, sets low
 * bits and requests a rebind. executeBindings then snapshots and clears those bits, and derives
 * higher internal bits inside one pass to choose which getters to call. Bit 32 stands for a full
 * refresh and is part of every mask used, so invalidateAll redraws every view.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;

public class LayoutFc174xViewBindingImpl extends LayoutFc174xViewBinding {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout boundView0;
    @NonNull
    private final android.widget.ImageView boundView3;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 32 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutFc174xViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of slots in the bindings array: 0 root, 1 tileLabel, 2 tileValue, 3
        // the ImageView, 4 tile_layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutFc174xViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed object, the label model, registered
        // at slot 0.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.RelativeLayout) bindings[4], (android.widget.TextView) bindings[2]);
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the binding markers from the views once they have been mapped.
        this.boundView0.setTag((Object) null);
        this.boundView3 = (android.widget.ImageView) bindings[3];
        this.boundView3.setTag((Object) null);
        this.tileLabel.setTag((Object) null);
        this.tileValue.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping narrower pending bits, because bit 32 alone
            // already covers every mask in executeBindings.
            this.mDirtyFlags = 32;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including a narrow property bit, counts as pending.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 66 is known here. Any other id returns false, so a caller can tell that
        // nothing was set.
        if (66 == variableId) {
            this.setLabelModel((FC174xLayoutLabels) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setLabelModel(@Nullable FC174xLayoutLabels LabelModel) {
        // Moves the change observer in slot 0 onto the new model, so property changes on it reach
        // onFieldChange.
        this.updateRegistration(0, LabelModel);
        this.mLabelModel = LabelModel;
        synchronized(this) {
            // Bit 1 is part of all four masks (35, 41, 39, 49), so a new model refreshes every
            // bound view.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so every other slot returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0:
                return this.onChangeLabelModel((FC174xLayoutLabels) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps each property id the model reports to its own dirty bit: 0 to 1, 34 to 2, 69 to 4, 132
     * to 8, 32 to 16. A true return tells the base class a rebind is needed; unknown ids return
     * false and cause no redraw.
     */
    private boolean onChangeLabelModel(FC174xLayoutLabels LabelModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 34) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else if (fieldId == 69) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else if (fieldId == 132) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else if (fieldId == 32) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes that arrive while binding
            // runs set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FC174xLayoutLabels labelModel = this.mLabelModel;
        boolean labelModelDisable = false;
        boolean labelModelIsDisable = false;
        boolean labelModelNull = false;
        boolean titleEqualsLabelModelTitle = false;
        float labelModelIsDisableFloat1fFloat05f = 0.0F;
        int titleEqualsLabelModelTitleViewGONEViewVISIBLE = 0;
        String labelModelDesc = null;
        int labelListenerViewGONELabelModelNullViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener labelModelListener = null;
        String tileLabelLabelModelTitle = null;
        String tileValueLabelModelDesc = null;
        String labelModelTitle = null;
        // 63 is the OR of bits 1 through 32. Internal bits 64 and above are set only inside this
        // method, never in mDirtyFlags.
        if ((dirtyFlags & 63L) != 0L) {
            // 35 is 32|2|1: full refresh, new model or property 34. A null model leaves
            // labelModelIsDisable false.
            if ((dirtyFlags & 35L) != 0L) {
                if (labelModel != null) {
                    labelModelIsDisable = labelModel.isDisable();
                }

                if ((dirtyFlags & 35L) != 0L) {
                    if (labelModelIsDisable) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                // Example: isDisable true gives alpha 1.0, false or a null model gives 0.5.
                labelModelIsDisableFloat1fFloat05f = labelModelIsDisable ? 1.0F : 0.5F;
            }

            labelModelNull = labelModel != null;
            // 41 is 32|8|1. A non-null model sets 512 and 32768, which together make 33280 and
            // lead to getTitle being called below.
            if ((dirtyFlags & 41L) != 0L) {
                if (labelModelNull) {
                    dirtyFlags |= 512L;
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 16384L;
                }
            }

            // 39 is 32|4|2|1. Bit 2048 re-reads isDisable for the listener decision when only bit
            // 4 is set and the block above did not run.
            if ((dirtyFlags & 39L) != 0L) {
                if (labelModelNull) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            // 49 is 32|16|1. Bit 131072 allows getDesc only for a non-null model.
            if ((dirtyFlags & 49L) != 0L) {
                if (labelModelNull) {
                    dirtyFlags |= 131072L;
                } else {
                    dirtyFlags |= 65536L;
                }
            }
        }

        if ((dirtyFlags & 2048L) != 0L) {
            if (labelModel != null) {
                labelModelIsDisable = labelModel.isDisable();
            }

            if ((dirtyFlags & 35L) != 0L) {
                if (labelModelIsDisable) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
        }

        if ((dirtyFlags & 131072L) != 0L && labelModel != null) {
            labelModelDesc = labelModel.getDesc();
        }

        if ((dirtyFlags & 33280L) != 0L) {
            if (labelModel != null) {
                labelModelTitle = labelModel.getTitle();
            }

            if ((dirtyFlags & 32768L) != 0L) {
                if (labelModelTitle != null) {
                    // Compared case-insensitively with the R.string.standard resource, looked up
                    // through boundView3's resources.
                    titleEqualsLabelModelTitle = labelModelTitle.equalsIgnoreCase(this.boundView3.getResources().getString(R.string.standard));
                }

                if ((dirtyFlags & 32768L) != 0L) {
                    if (titleEqualsLabelModelTitle) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 524288L;
                    }
                }

                // A matching title hides boundView3 (8 is View.GONE); any other title shows it (0
                // is View.VISIBLE).
                if (titleEqualsLabelModelTitle) {
                    titleEqualsLabelModelTitleViewGONEViewVISIBLE = 8;
                } else {
                    titleEqualsLabelModelTitleViewGONEViewVISIBLE = 0;
                }
            }
        }

        if ((dirtyFlags & 41L) != 0L) {
            if (labelModelNull) {
                tileLabelLabelModelTitle = labelModelTitle;
                labelListenerViewGONELabelModelNullViewGONEViewVISIBLE = titleEqualsLabelModelTitleViewGONEViewVISIBLE;
            } else {
                // With no model, the ImageView is hidden, and tileLabel gets null text because
                // tileLabelLabelModelTitle keeps its null default.
                labelListenerViewGONELabelModelNullViewGONEViewVISIBLE = 8;
            }
        }

        if ((dirtyFlags & 39L) != 0L) {
            if (labelModelNull) {
                labelModelDisable = labelModelIsDisable;
            }

            if ((dirtyFlags & 39L) != 0L) {
                if (labelModelDisable) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }
        }

        if ((dirtyFlags & 49L) != 0L && labelModelNull) {
            tileValueLabelModelDesc = labelModelDesc;
        }

        // Bit 8192 is set only when labelModelDisable is true, so getListener is never called
        // otherwise.
        if ((dirtyFlags & 8192L) != 0L) {
            if (labelModel != null) {
                labelModelListener = labelModel.getListener();
            }
        }

        if ((dirtyFlags & 39L) != 0L) {
            // Example: a model with isDisable false leaves the root with a null click listener; a
            // model with isDisable true gets the model's own listener.
            if (!labelModelDisable) {
                labelModelListener = null;
            }

            this.boundView0.setOnClickListener(labelModelListener);
        }

        if ((dirtyFlags & 35L) != 0L) {
            // setAlpha needs API level 11, so older platforms skip it.
            if (this.getBuildSdkInt() >= 11) {
                this.boundView0.setAlpha(labelModelIsDisableFloat1fFloat05f);
            }
        }

        if ((dirtyFlags & 41L) != 0L) {
            // Worked case: a non-null model whose title equals the standard string gives
            // visibility 8 and the title shown in tileLabel.
            this.boundView3.setVisibility(labelListenerViewGONELabelModelNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tileLabel, tileLabelLabelModelTitle);
        }

        if ((dirtyFlags & 49L) != 0L) {
            // A null model, or a null description, clears tileValue.
            TextViewBindingAdapter.setText(this.tileValue, tileValueLabelModelDesc);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tile_layout, 4);
    }
}
