package com.lorrenia.quasato.activity;

// SKELETON
public class CountryActivity {
}
