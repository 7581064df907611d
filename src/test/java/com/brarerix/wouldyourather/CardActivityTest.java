/*
 * Robolectric tests of the card screen, each reached through Screens.cards, which opens the first
 * category. They check that answering one side reveals both counts and percentage shares, and that
 * swipe won't leave an unanswered card while rewind reopens a card in its answered state. They
 * also check that the fifth counted tap asks for a rating only once, that share writes a PNG and
 * offers a chooser with the question text, and that decrypt under a wrong key gives an empty
 * string.
 */
package com.brarerix.wouldyourather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarerix.wouldyourather.activity.CardActivity;
import com.brarerix.wouldyourather.model.Questions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    /**
     * Would-texts of the first category. The test only checks that the shown card is one of them,
     * so it does not depend on which card comes first.
     */
    private static final String[] FASHION_WOULD = {"wear only one colour for the rest of your life",
            "always be overdressed", "wear shoes a size too small"};

    /**
     * Clicks a view on the card screen and lets the main looper run two seconds, so posted work
     * such as ad callbacks finishes before the asserts.
     */
    private static void tap(CardActivity cards, int view) {
        cards.findViewById(view).performClick();
        Screens.idle();
    }

    @Test
    public void answeringShowsBothSharesWithTheChoiceMarked() {
        CardActivity cards = Screens.cards();
        String would = cards.txtWouldQuestion.getText().toString();
        assertTrue(would, Arrays.asList(FASHION_WOULD).contains(would));

        // Choosing rather switches both halves to their answer layouts and marks only the rather
        // side as selected.
        tap(cards, R.id.layoutRatherQuestion);
        Questions card = cards.currantQuestion;
        assertEquals(View.VISIBLE, cards.layoutWouldAnswer.getVisibility());
        assertEquals(View.GONE, cards.layoutRatherQuestion.getVisibility());
        assertEquals(View.VISIBLE, cards.layoutRatherSelectedOption.getVisibility());
        assertEquals(View.GONE, cards.layoutWouldSelectedOption.getVisibility());
        assertEquals(would, cards.txtWouldAnswer.getText().toString());
        // Expected counts go through the screen's own formatter, so the assert holds whatever
        // grouping that formatter uses.
        assertEquals(cards.formatter.format(card.rather_count) + " with you", cards.txtRatherAnswerCount.getText().toString());
        assertEquals(cards.formatter.format(card.would_count) + " say this", cards.txtWouldAnswerCount.getText().toString());
        // Integer division truncates the would share, and rather gets the remainder, so the two
        // always add up to 100.
        int share = card.would_count * 100 / (card.would_count + card.rather_count);
        assertEquals(share + "%", cards.txtWouldAnswerPercentage.getText().toString());
        assertEquals((100 - share) + "%", cards.txtRatherAnswerPercentage.getText().toString());
    }

    @Test
    public void sharesAreTruncatedForWouldAndTheRestForRather() {
        CardActivity cards = Screens.cards();
        // Counts are set directly and showAnswers is called, so the result does not depend on
        // asset data. 1 * 100 / 3 truncates to 33, and rather shows 100 - 33 = 67.
        cards.currantQuestion.would_count = 1;
        cards.currantQuestion.rather_count = 2;
        cards.showAnswers();
        assertEquals("33%", cards.txtWouldAnswerPercentage.getText().toString());
        assertEquals("67%", cards.txtRatherAnswerPercentage.getText().toString());
    }

    @Test
    public void swipeMovesOnlyPastAnsweredCardsAndRewindReopensThemAnswered() {
        CardActivity cards = Screens.cards();
        Questions first = cards.currantQuestion;
        // A swipe on an unanswered card leaves the index at 0.
        tap(cards, R.id.btnSwipe);
        assertEquals(0, cards.index);

        // Answering unlocks swipe, which moves to the next card and shows it unanswered.
        tap(cards, R.id.layoutWouldQuestion);
        tap(cards, R.id.btnSwipe);
        assertEquals(1, cards.index);
        assertNotSame(first, cards.currantQuestion);
        assertEquals(View.VISIBLE, cards.layoutWouldQuestion.getVisibility());

        // Rewind brings back the same Questions object, and its answer flags reopen it with the
        // answers and the would choice shown.
        tap(cards, R.id.btnRewind);
        assertEquals(0, cards.index);
        assertSame(first, cards.currantQuestion);
        assertEquals(View.VISIBLE, cards.layoutWouldAnswer.getVisibility());
        assertEquals(View.VISIBLE, cards.layoutWouldSelectedOption.getVisibility());
    }

    @Test
    public void theFifthCountedTapAsksForARatingOnceThenTakesTheAdPath() {
        CardActivity cards = Screens.cards();
        // One answer comes first so every later swipe moves. Each swipe and each rewind adds one
        // to swipeCounter, which gives 4 after two pairs.
        tap(cards, R.id.layoutWouldQuestion);
        for (int i = 0; i < 2; i++) {
            tap(cards, R.id.btnSwipe);
            tap(cards, R.id.btnRewind);
        }
        assertEquals(4, cards.swipeCounter);
        // The fifth counted tap shows the rate prompt instead of moving and sets pref_is_show_rate
        // to false.
        tap(cards, R.id.btnSwipe);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(0, cards.index);
        assertFalse(cards.sharedPrefer.prefs.getBoolean("pref_is_show_rate", true));
        prompt.findViewById(R.id.btnNegative).performClick();

        for (int i = 0; i < 2; i++) {
            tap(cards, R.id.btnSwipe);
            tap(cards, R.id.btnRewind);
        }
        // With the flag now false, the next fifth tap makes no new dialog. The swipe goes ahead to
        // index 1 and the counter is back at 0; the stub InterstitialAd never reports a loaded ad.
        tap(cards, R.id.btnSwipe);
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertFalse(prompt.isShowing());
        assertEquals(1, cards.index);
        assertEquals(0, cards.swipeCounter);
    }

    @Test
    public void shareSavesTheCardAndOffersItWithItsText() throws Exception {
        CardActivity cards = Screens.cards();
        tap(cards, R.id.btnShare);

        // The first four bytes must be the PNG signature. ISO-8859-1 maps each byte to exactly one
        // char, so 0x89 survives the comparison.
        File image = new File(cards.getCacheDir(), "images/image.png");
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(image)) {
            assertEquals(4, in.read(header));
        }
        assertEquals("\u0089PNG", new String(header, "ISO-8859-1"));
        Intent chooser = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must contain both questions, joined as they read on screen.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(cards.txtWouldQuestion.getText() + " Or " + cards.txtRatherQuestion.getText() + "?"));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is offered through a content URI whose authority is the package name plus
        // .fileprovider.
        assertEquals(cards.getPackageName() + ".fileprovider", uri.getAuthority());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.btnShare).getVisibility());
    }

    @Test
    public void decryptUnderAWrongKeyGivesNothing() {
        CardActivity cards = Screens.cards();
        // Both a wrong 16-character key and a too-short key must give an empty string rather than
        // throw.
        assertEquals("", cards.decrypt(cards.currantQuestion.would, "0123456789abcdef"));
        assertEquals("", cards.decrypt(cards.currantQuestion.would, "short"));
    }
}
