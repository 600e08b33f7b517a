package com.jalroza.huoban.beans;

/**
 * A bank branch.
 */
public class BankBranchBean {
}
