package com.taldetor.android.game.birdlandnew.billing;

/**
 * Stand-in for the market billing service: the common type of the store connections that
 * BirdlandGame keeps (PlayBilling, StoreBilling).
 */
public class BillingService
{
}
