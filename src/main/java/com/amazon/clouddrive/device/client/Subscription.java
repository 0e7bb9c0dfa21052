/*
 * Mutable holder for one subscription's billing state: ids, the plan, money amounts, a status with
 * its dates, renewal and problem flags, and the current contract and billing periods. It is filled
 * in field by field through setters after the implicit no-argument constructor. Nothing in the
 * class checks the values or ties them together; for example, the status dates are never compared
 * with the subscription start date. Amounts are kept as BigDecimal, and the currency code is held
 * in its own String field.
 */
package com.amazon.clouddrive.device.client;

import java.math.BigDecimal;
import java.util.Date;

public class Subscription {
	private String mSubscriptionId;
	/**
	 * Plan declares no members, so this reference carries only identity and type.
	 */
	private Plan mPlan;
	/**
	 * Null until set; BigDecimal holds the amount exactly, without binary floating-point rounding.
	 */
	private BigDecimal mProratedBalanceFromPlan;
	private String mMarketplaceId;
	private String mPaymentInstrumentId;
	/**
	 * Primitive flags; on a new instance this one and mHasOpenProblems both start as false.
	 */
	private boolean mAutoRenewEnabled;
	/**
	 * The class does not fix a unit for this value, and it holds 0 until set.
	 */
	private long mGracePeriodBeforeCancellation;
	/**
	 * Null until set; the start and end dates for the status below are stored separately and never
	 * updated when this field changes.
	 */
	private SubscriptionStatus mSubscriptionStatus;
	private Date mStatusStartDate;
	private Date mExpectedStatusEndDate;
	private Date mSubscriptionStartDate;
	private boolean mHasOpenProblems;
	private Date mContractEndDate;
	private BigDecimal mNextBillAmount;
	private String mBaseCurrencyCode;
	/**
	 * Both period counters start at 0, and the setters accept any long value without a range
	 * check.
	 */
	private long mCurrentContractPeriod;
	private long mCurrentBillingPeriod;

	public String getSubscriptionId() {
		return mSubscriptionId;
	}

	public void setSubscriptionId(final String subscriptionId) {
		mSubscriptionId = subscriptionId;
	}

	public Plan getPlan() {
		return mPlan;
	}

	public void setPlan(final Plan plan) {
		mPlan = plan;
	}

	public BigDecimal getProratedBalanceFromPlan() {
		return mProratedBalanceFromPlan;
	}

	public void setProratedBalanceFromPlan(final BigDecimal proratedBalanceFromPlan) {
		mProratedBalanceFromPlan = proratedBalanceFromPlan;
	}

	public String getMarketplaceId() {
		return mMarketplaceId;
	}

	public void setMarketplaceId(final String marketplaceId) {
		mMarketplaceId = marketplaceId;
	}

	public String getPaymentInstrumentId() {
		return mPaymentInstrumentId;
	}

	public void setPaymentInstrumentId(final String paymentInstrumentId) {
		mPaymentInstrumentId = paymentInstrumentId;
	}

	public boolean isAutoRenewEnabled() {
		return mAutoRenewEnabled;
	}

	public void setAutoRenewEnabled(final boolean autoRenewEnabled) {
		mAutoRenewEnabled = autoRenewEnabled;
	}

	public long getGracePeriodBeforeCancellation() {
		return mGracePeriodBeforeCancellation;
	}

	public void setGracePeriodBeforeCancellation(final long gracePeriodBeforeCancellation) {
		mGracePeriodBeforeCancellation = gracePeriodBeforeCancellation;
	}

	public SubscriptionStatus getSubscriptionStatus() {
		return mSubscriptionStatus;
	}

	public void setSubscriptionStatus(final SubscriptionStatus subscriptionStatus) {
		mSubscriptionStatus = subscriptionStatus;
	}

	public Date getStatusStartDate() {
		return mStatusStartDate;
	}

	public void setStatusStartDate(final Date statusStartDate) {
		mStatusStartDate = statusStartDate;
	}

	public Date getExpectedStatusEndDate() {
		return mExpectedStatusEndDate;
	}

	public void setExpectedStatusEndDate(final Date expectedStatusEndDate) {
		mExpectedStatusEndDate = expectedStatusEndDate;
	}

	public Date getSubscriptionStartDate() {
		return mSubscriptionStartDate;
	}

	public void setSubscriptionStartDate(final Date subscriptionStartDate) {
		mSubscriptionStartDate = subscriptionStartDate;
	}

	/**
	 * Because the getter keeps the is prefix, JavaBeans introspection reports the property as
	 * hasOpenProblems.
	 */
	public boolean isHasOpenProblems() {
		return mHasOpenProblems;
	}

	public void setHasOpenProblems(final boolean hasOpenProblems) {
		mHasOpenProblems = hasOpenProblems;
	}

	public Date getContractEndDate() {
		return mContractEndDate;
	}

	public void setContractEndDate(final Date contractEndDate) {
		mContractEndDate = contractEndDate;
	}

	/**
	 * Returns the stored reference; BigDecimal is immutable, so a caller cannot change this
	 * object's amount through it.
	 */
	public BigDecimal getNextBillAmount() {
		return mNextBillAmount;
	}

	public void setNextBillAmount(final BigDecimal nextBillAmount) {
		mNextBillAmount = nextBillAmount;
	}

	public String getBaseCurrencyCode() {
		return mBaseCurrencyCode;
	}

	public void setBaseCurrencyCode(final String baseCurrencyCode) {
		mBaseCurrencyCode = baseCurrencyCode;
	}

	public long getCurrentContractPeriod() {
		return mCurrentContractPeriod;
	}

	public void setCurrentContractPeriod(final long currentContractPeriod) {
		mCurrentContractPeriod = currentContractPeriod;
	}

	public long getCurrentBillingPeriod() {
		return mCurrentBillingPeriod;
	}

	public void setCurrentBillingPeriod(final long currentBillingPeriod) {
		mCurrentBillingPeriod = currentBillingPeriod;
	}
}
