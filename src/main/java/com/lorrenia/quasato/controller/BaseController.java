package com.lorrenia.quasato.controller;

// SKELETON
public class BaseController {
}
