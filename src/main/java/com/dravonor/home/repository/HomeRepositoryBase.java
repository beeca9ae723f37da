/*
 * Adds nothing to BaseRepository; it only names a home-module subtype.
 */
package com.dravonor.home.repository;

import com.dravonor.common.BaseRepository;

public class HomeRepositoryBase extends BaseRepository {
}
