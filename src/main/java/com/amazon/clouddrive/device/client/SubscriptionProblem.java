/*
 * Holds four values describing a subscription problem: a target plan id, a TransactionType, a
 * previous plan detail string and a problem code. The constructor sets all four together, and each
 * one can then be read or replaced on its own through its getter and setter. No field is checked,
 * so any of them may be null.
 */
package com.amazon.clouddrive.device.client;

public class SubscriptionProblem {
    private String mTargetPlanId;
    private TransactionType mTransactionType;
    private String mPreviousPlanDetail;
    private String mProblemCode;

    /**
     * Stores the arguments as given, in field order, without copying or validating them.
     */
    public SubscriptionProblem(String targetPlanId,
            TransactionType transactionType, String previousPlanDetail,
            String problemCode) {
        mTargetPlanId = targetPlanId;
        mTransactionType = transactionType;
        mPreviousPlanDetail = previousPlanDetail;
        mProblemCode = problemCode;
    }

    /**
     * @return the targetPlanId
     */
    public String getTargetPlanId() {
        return mTargetPlanId;
    }

    /**
     * @param targetPlanId the targetPlanId to set
     */
    public void setTargetPlanId(String targetPlanId) {
        mTargetPlanId = targetPlanId;
    }

    /**
     * @return the TransactionType
     */
    public TransactionType getTransactionType() {
        return mTransactionType;
    }

    /**
     * @param transactionType the TransactionType to set
     */
    public void setTransactionType(TransactionType transactionType) {
        this.mTransactionType = transactionType;
    }

    /**
     * @return the previousPlanDetail
     */
    public String getPreviousPlanDetail() {
        return mPreviousPlanDetail;
    }

    /**
     * @param previousPlanDetail the previousPlanDetail to set
     */
    public void setPreviousPlanDetail(String previousPlanDetail) {
        mPreviousPlanDetail = previousPlanDetail;
    }

    /**
     * @return the problemCode
     */
    public String getProblemCode() {
        return mProblemCode;
    }

    /**
     * @param problemCode the problemCode to set
     */
    public void setProblemCode(String problemCode) {
        mProblemCode = problemCode;
    }

    /**
     * Builds the text by string concatenation, so a null field prints as the word null instead of
     * throwing, which keeps it safe to use for logging.
     */
    @Override
    public String toString() {
        return "SubscriptionProblem [mTargetPlanId=" + mTargetPlanId
                + ", mTransactionType=" + mTransactionType
                + ", mPreviousPlanDetail=" + mPreviousPlanDetail
                + ", mProblemCode=" + mProblemCode + "]";
    }

}
