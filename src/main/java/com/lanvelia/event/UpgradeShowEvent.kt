package com.lanvelia.event

/** An app upgrade is to be shown. */
class UpgradeShowEvent
