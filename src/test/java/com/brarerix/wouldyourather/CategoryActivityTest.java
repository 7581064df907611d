/*
 * Robolectric tests of the category list. It must show 21 categories from Fashion to Best, and a
 * row must open the card screen for its category. Banner containers must be hidden once the stub
 * banner reports its failed load. Both the back button and system back must show the exit dialog:
 * its negative button finishes the list, and its positive button opens the store and keeps the
 * list.
 */
package com.brarerix.wouldyourather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.wouldyourather.activity.CardActivity;
import com.brarerix.wouldyourather.activity.CategoryActivity;
import com.brarerix.wouldyourather.activity.SettingActivity;
import com.brarerix.wouldyourather.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void listsTheCategoriesAndARowOpensItsCards() {
        CategoryActivity list = Screens.categories();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The count and the first and last names pin the list's order, so adding or reordering
        // categories breaks these asserts.
        assertEquals(21, rows.getAdapter().getItemCount());
        assertEquals("Fashion", list.categoryList.get(0).name);
        assertEquals("Best", list.categoryList.get(20).name);

        // Row 1 must open Popular. The Category is read back from the started intent's OBJECT
        // extra, and its name must also be the screen's title.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        CardActivity cards = Screens.next(list, CardActivity.class);
        assertEquals("Popular", ((Category) cards.getIntent().getSerializableExtra("OBJECT")).name);
        assertEquals("Popular", cards.txtCategory.getText().toString());
    }

    @Test
    public void bannerContainersCollapseWhenNoAdFills() {
        CategoryActivity list = Screens.categories();
        // The stub AdView always fails to load, so each banner container must be gone after the
        // looper has run; Screens idles for that.
        assertEquals(View.GONE, list.adContainer.getVisibility());
        list.findViewById(R.id.btnSetting).performClick();
        SettingActivity settings = Screens.next(list, SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.banner_container).getVisibility());
        // Screens.cards builds a fresh list and card screen, which checks the card screen's banner
        // too.
        assertEquals(View.GONE, Screens.cards().adContainer.getVisibility());
    }

    @Test
    public void backAsksAndTheNegativeAnswerClosesTheList() {
        CategoryActivity list = Screens.categories();
        list.findViewById(R.id.btnBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the dialog alone must not finish the list.
        assertFalse(list.isFinishing());

        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(list.isFinishing());
        // The negative answer must close the list without starting any activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void systemBackAsksAndThePositiveAnswerOpensTheStore() {
        CategoryActivity list = Screens.categories();
        // System back must take the same path as the back button.
        list.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent opens the app's store page, and the list stays open behind it.
        assertEquals("market://details?id=" + list.getPackageName(), store.getDataString());
        assertFalse(list.isFinishing());
    }
}
