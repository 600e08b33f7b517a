package com.jalroza.huoban.beans;

/**
 * A user as other records point to it (creator, person in charge, checker...); the same record as
 * User.
 */
public class Person extends User {
}
