/*
 * Lets ORMLite build the DAO that @DatabaseTable names for LocalTransferMessage, inheriting all
 * queries and updates from BaseDaoImpl, with rows keyed by a Long id.
 */
package com.valmenia.common.pojo.message;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class LocalTransferMessageDaoImpl extends BaseDaoImpl<LocalTransferMessage,Long> {

    public LocalTransferMessageDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<LocalTransferMessage> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
