package com.torlanix.web;

/**
 * The ask-a-question page (its URL in the arguments).
 */
public class QuestionInsertFragment extends CustomWebFragment {
}
