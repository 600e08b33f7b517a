package com.jalroza.huoban.beans;

/**
 * A user something can be shared with; the same record as User.
 */
public class ShareToBean extends User {
}
