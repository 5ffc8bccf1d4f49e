package jp.co.velralio.advop.smartcopy.ui;
import android.graphics.drawable.Drawable;
import android.view.View;
import java.util.HashMap;
import java.util.Map;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment.MultiFoldType;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStapleFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting.HorizontalVerticalFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

/**
 * Detail view of a copy history entry. Each nested item fills one row from mHistoryAttributeSet.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements View.OnClickListener {

  /**
   * The nested items read this set inside their constructors, so it must be assigned before any of
   * them is created.
   */
  private CopyRequestAttributeSet mHistoryAttributeSet;

  /**
   * Building this object fills the punch row: it shows the layout, sets the title, icon and
   * feedback text.
   */
  private class DetailHistoryPunch extends DetailHistoryItem {
    /**
     * Lookup table from punch value to feedback string id. It is filled in the constructor, before
     * the lookup at the end.
     */
    private final Map<Punch, Integer> ITEM_LIST_TEXT = new HashMap<Punch, Integer>();

    private DetailHistoryPunch(View view, int id) {
      super(view, id);
      ITEM_LIST_TEXT.put(Punch.NONE, R.string.txid_copy_item_feedback_punch_none);
      ITEM_LIST_TEXT.put(Punch.GBC_LEFT,
          R.string.txid_copy_history_feedback_punch_gbc_left);
      ITEM_LIST_TEXT.put(Punch.GBC_RIGHT,
          R.string.txid_copy_history_feedback_punch_gbc_right);
      ITEM_LIST_TEXT.put(Punch.GBC_TOP,
          R.string.txid_copy_history_feedback_punch_gbc_top);
      ITEM_LIST_TEXT.put(Punch.LEFT_FOUR,
          R.string.txid_copy_history_feedback_punch_left_4);
      ITEM_LIST_TEXT.put(Punch.LEFT_THREE,
          R.string.txid_copy_history_feedback_punch_left_3);
      ITEM_LIST_TEXT.put(Punch.LEFT_TOP,
          R.string.txid_copy_history_feedback_punch_left_top);
      ITEM_LIST_TEXT.put(Punch.LEFT_TWO,
          R.string.txid_copy_history_feedback_punch_left_2);
      ITEM_LIST_TEXT.put(Punch.RIGHT_FOUR,
          R.string.txid_copy_history_feedback_punch_right_4);
      ITEM_LIST_TEXT.put(Punch.RIGHT_THREE,
          R.string.txid_copy_history_feedback_punch_right_3);
      ITEM_LIST_TEXT.put(Punch.RIGHT_TWO,
          R.string.txid_copy_history_feedback_punch_right_2);
      ITEM_LIST_TEXT.put(Punch.TOP_FOUR,
          R.string.txid_copy_history_feedback_punch_top_4);
      ITEM_LIST_TEXT.put(Punch.TOP_THREE,
          R.string.txid_copy_history_feedback_punch_top_3);
      ITEM_LIST_TEXT.put(Punch.TOP_TWO,
          R.string.txid_copy_history_feedback_punch_top_2);
      ITEM_LIST_TEXT.put(Punch.GBC_LEFT_DOUBLE,
          R.string.txid_copy_history_feedback_punch_gbc_left_dobule);
      ITEM_LIST_TEXT.put(Punch.GBC_RIGHT_DOUBLE,
          R.string.txid_copy_history_feedback_punch_gbc_right_double);
      ITEM_LIST_TEXT.put(Punch.GBC_TOP_DOUBLE,
          R.string.txid_copy_history_feedback_punch_gbc_top_double);

      mLayoutView.setVisibility(View.VISIBLE);
      mTitleView.setText(R.string.txid_copy_history_title_punch);

      Punch mSelectedAttr = (Punch) mHistoryAttributeSet.get(Punch.class);
      // The icon id is derived from the whole attribute set, not only from the Punch value read
      // above.
      Drawable drawableImg = ImageResource.getImageDrawable(getApplication().getResources(),
          IconPunchFragment.getIconResourceId(mHistoryAttributeSet));
      if (drawableImg != null) {
        mIconView.setImageDrawable(drawableImg);
      }
      // Only NONE touches the overlay; for any other value it stays as the layout set it. GONE
      // also removes its space from the layout.
      if (Punch.NONE.equals(mSelectedAttr)) {
        mPictOnIconView.setVisibility(View.GONE);
      }
      // ITEM_LIST_TEXT.get returns an Integer that is unboxed into setText(int), so every Punch
      // value a history entry can hold needs an entry in the table above; an unmapped value throws
      // a NullPointerException here.
      mFeedbackView.setText(ITEM_LIST_TEXT.get(mSelectedAttr));

    }

  }

  /**
   * Shows the multi-fold row. Its icon is a left and a right image joined by an arrow.
   */
  private class DetailHistoryMultiFold extends DetailHistoryItem {
    private final Map<MultiFoldType, Integer> ITEM_LIST_TEXT = new HashMap<IconMultiFoldFragment.MultiFoldType, Integer>();

    private DetailHistoryMultiFold(View view, int id) {
      super(view, id);
      ITEM_LIST_TEXT.put(MultiFoldType.ITEM_NONE,
          R.string.txid_copy_history_feedback_shinai);
      ITEM_LIST_TEXT.put(MultiFoldType.ITEM_Z_FOLD_HORIZONTAL,
          R.string.txid_copy_history_feedback_multifold_zfold_right);
      ITEM_LIST_TEXT.put(MultiFoldType.ITEM_N_FOLD_VERTICAL,
          R.string.txid_copy_history_feedback_multifold_zfold_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_2fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_HALF_FOLD_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_2fold_up_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_inside_3fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_inside_3fold_up_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_outside_3fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_outside_3fold_up_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_4fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_4fold_up_down);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL,
              R.string.txid_copy_history_feedback_multifold_gate_fold_left_right);
      ITEM_LIST_TEXT
          .put(MultiFoldType.ITEM_GATE_FOLD_VERTICAL,
              R.string.txid_copy_history_feedback_multifold_gate_fold_up_down);

      mLayoutView.setVisibility(View.VISIBLE);
      mTitleView.setText(R.string.txid_copy_history_title_multifold);
      MultiFoldType multiFoldType = getMultiFoldType(mHistoryAttributeSet);
      // A null type shows the same "shinai" text as ITEM_NONE and hides the overlay. The icon
      // lookups below still run, with the null type passed in.
      if (multiFoldType == null) {
        mFeedbackView
            .setText(R.string.txid_copy_history_feedback_shinai);
        mPictOnIconView.setVisibility(View.INVISIBLE);
      } else {
        // ITEM_NONE hides the overlay with INVISIBLE, so its space is kept, unlike the GONE used
        // by the punch and staple rows.
        mPictOnIconView
            .setVisibility(multiFoldType
                .equals(IconMultiFoldFragment.MultiFoldType.ITEM_NONE) ? View.INVISIBLE
                    : View.VISIBLE);
        // Same unboxing rule as the punch row: each non-null MultiFoldType returned by
        // getMultiFoldType must be a key in ITEM_LIST_TEXT.
        mFeedbackView.setText(getString(ITEM_LIST_TEXT.get(multiFoldType)));
      }
      Drawable drawableImg_left = ImageResource.getImageDrawable(getApplication().getResources(),
          IconMultiFoldFragment.getIconResourceIdLeft(multiFoldType));
      Drawable drawableImg_right = ImageResource.getImageDrawable(getApplication().getResources(),
          IconMultiFoldFragment.getIconResourceIdRight(multiFoldType, mHistoryAttributeSet));
      // Both halves are needed; if either drawable is missing, the two icons and the arrow keep
      // whatever the layout gave them.
      if ((drawableImg_left != null) && (drawableImg_right != null)) {
        mIconView.setImageDrawable(drawableImg_left);
        mIconView2.setImageDrawable(drawableImg_right);
        mArrowView.setVisibility(View.VISIBLE);
      }
    }


    /**
     * Maps the MultiFold value and the horizontal/vertical setting to one MultiFoldType. Z_FOLD
     * and N_FOLD ignore the direction, any direction other than HORIZONTAL counts as vertical, and
     * a MultiFold value not listed here yields null.
     */
    private MultiFoldType getMultiFoldType(final CopyRequestAttributeSet attrSet) {
      MultiFoldType multiFoldType = null;
      MultiFold multiFold = (MultiFold) attrSet.get(MultiFold.class);
      // MultiFoldSetting is read before the fold type is checked, so the attribute set must carry
      // it even when MultiFold is NONE, Z_FOLD or N_FOLD.
      HorizontalVerticalFold horizontalVerticalFold =
          ((MultiFoldSetting) attrSet.get(MultiFoldSetting.class)).getHorizontalVerticalFold();
      if (multiFold.equals(MultiFold.NONE)) {
        multiFoldType = MultiFoldType.ITEM_NONE;
      } else if (multiFold.equals(MultiFold.Z_FOLD)) {
        multiFoldType = MultiFoldType.ITEM_Z_FOLD_HORIZONTAL;
      } else if (multiFold.equals(MultiFold.N_FOLD)) {
        multiFoldType = MultiFoldType.ITEM_N_FOLD_VERTICAL;
      } else if (multiFold.equals(MultiFold.HALF_FOLD)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_HALF_FOLD_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_HALF_FOLD_VERTICAL;
        }
      } else if (multiFold.equals(MultiFold.LETTER_FOLD_IN)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_IN_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_IN_VERTICAL;
        }
      } else if (multiFold.equals(MultiFold.LETTER_FOLD_OUT)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_OUT_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_LETTERT_FOLD_OUT_VERTICAL;
        }
      } else if (multiFold.equals(MultiFold.DOUBLE_PARALLEL_FOLD)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_DOUBLE_PRALLEL_FOLD_VERTICAL;
        }
      } else if (multiFold.equals(MultiFold.GATE_FOLD)) {
        if (horizontalVerticalFold.equals(HorizontalVerticalFold.HORIZONTAL)) {
          multiFoldType = MultiFoldType.ITEM_GATE_FOLD_HORIZONTAL;
        } else {
          multiFoldType = MultiFoldType.ITEM_GATE_FOLD_VERTICAL;
        }
      }
      Logger.i("UI:MA:DtlHisPopFrg", "multiFoldType == " + multiFoldType);
      return multiFoldType;
    }
  }

  /**
   * Builds the staple row the same way as the punch row: title, icon from the whole attribute set,
   * then feedback text.
   */
  private class DetailHistoryStaple extends DetailHistoryItem {
    private final Map<Staple, Integer> ITEM_LIST_TEXT = new HashMap<Staple, Integer>();

    private DetailHistoryStaple(View view, int id) {
      super(view, id);
      ITEM_LIST_TEXT.put(Staple.NONE,
          R.string.txid_copy_history_feedback_shinai);
      ITEM_LIST_TEXT.put(Staple.DUAL_LEFT,
          R.string.txid_copy_history_feedback_staple_dual_left);
      ITEM_LIST_TEXT.put(Staple.DUAL_RIGHT,
          R.string.txid_copy_history_feedback_staple_dual_right);
      ITEM_LIST_TEXT.put(Staple.DUAL_TOP,
          R.string.txid_copy_history_feedback_staple_dual_top);
      ITEM_LIST_TEXT.put(Staple.SADDLE_STITCH,
          R.string.txid_copy_history_feedback_staple_saddle_stitch);
      ITEM_LIST_TEXT.put(Staple.TOP_LEFT,
          R.string.txid_copy_history_feedback_staple_top_left);
      ITEM_LIST_TEXT.put(Staple.TOP_LEFT_SLANT,
          R.string.txid_copy_history_feedback_staple_top_left_slant);
      ITEM_LIST_TEXT.put(Staple.TOP_LEFT_SLANT_STAPLELESS,
          R.string.txid_copy_history_feedback_staple_top_left_slant_stapleless);
      ITEM_LIST_TEXT.put(Staple.TOP_RIGHT,
          R.string.txid_copy_history_feedback_staple_top_right);
      ITEM_LIST_TEXT.put(Staple.TOP_RIGHT_SLANT,
          R.string.txid_copy_history_feedback_staple_top_right_slant);
      ITEM_LIST_TEXT.put(Staple.BOTTOM_LEFT,
          R.string.txid_copy_history_feedback_staple_bottom_left);
      ITEM_LIST_TEXT.put(Staple.BOTTOMLEFT_SLANT,
          R.string.txid_copy_history_feedback_staple_bottomleft_slant);

      mLayoutView.setVisibility(View.VISIBLE);
      mTitleView.setText(R.string.txid_copy_history_feedback_title_staple);
      Staple mSelectedStaple = (Staple) mHistoryAttributeSet.get(Staple.class);
      Drawable drawableImg = ImageResource.getImageDrawable(getApplication().getResources(),
          IconStapleFragment.getIconResourceId(mHistoryAttributeSet));
      if (drawableImg != null) {
        mIconView.setImageDrawable(drawableImg);
      }
      // NONE uses GONE, so the overlay also gives up its layout space. For any other value the
      // overlay keeps its layout visibility.
      if (Staple.NONE.equals(mSelectedStaple)) {
        mPictOnIconView.setVisibility(View.GONE);
      }
      // Same unboxing rule as the punch row: every Staple value in the history must be a key in
      // ITEM_LIST_TEXT.
      mFeedbackView.setText(ITEM_LIST_TEXT.get(mSelectedStaple));

    }

  }

}
