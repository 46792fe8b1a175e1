/*
 * Holds one row of the words table as public mutable strings; being Serializable lets it travel as
 * an intent extra, and Fav is changed in place before updateFavourite writes it back by WordId.
 */
package com.zentavan.englishtohausatranslator.model;

import java.io.Serializable;

/**
 * One dictionary entry. Fav is "2" for a favourite and "0" otherwise.
 */
public class ListItem implements Serializable {
    public String EnglishWord;
    public String HausaWord;
    public String WordId;
    public String Fav;

    public ListItem(String english, String hausa, String wordId, String fav) {
        EnglishWord = english;
        HausaWord = hausa;
        WordId = wordId;
        Fav = fav;
    }
}
