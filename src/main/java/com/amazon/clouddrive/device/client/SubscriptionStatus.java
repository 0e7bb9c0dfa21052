package com.amazon.clouddrive.device.client;

/**
 * Subscription status indicator
 */
public class SubscriptionStatus {
}
