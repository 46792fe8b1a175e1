/*
 * Shows the conversation string-array through the parent's list screen, changing only which array
 * is read.
 */
package com.zentavan.englishtohausatranslator.ui;

import com.zentavan.englishtohausatranslator.R;

public class HauConversationActivity extends HauQuoteActivity {
    {
        // This initializer runs after the parent's field initializer, so it replaces the default
        // array before onCreate reads it.
        linesRes = R.array.conversation;
    }
}
