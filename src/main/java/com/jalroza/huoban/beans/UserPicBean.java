package com.jalroza.huoban.beans;

/**
 * A member of staff on the track map; the same record as User.
 */
public class UserPicBean extends User {
}
