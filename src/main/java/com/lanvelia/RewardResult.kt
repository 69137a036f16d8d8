package com.lanvelia

/** Outcome handed to a reward dialog's caller when the dialog is done. */
class RewardResult
