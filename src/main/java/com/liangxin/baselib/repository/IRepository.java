package com.liangxin.baselib.repository;

/**
 * Marks a class that fetches data for a view model.
 */
public interface IRepository {
}
