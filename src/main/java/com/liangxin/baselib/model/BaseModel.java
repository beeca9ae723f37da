package com.liangxin.baselib.model;

/**
 * Base of the data models a view model may hold as its repository.
 */
public class BaseModel {
}
