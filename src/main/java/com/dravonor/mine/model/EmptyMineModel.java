/*
 * Repository that declares no members and adds nothing to BaseRepository.
 */
package com.dravonor.mine.model;

import com.dravonor.common.BaseRepository;

public class EmptyMineModel extends BaseRepository {
}
