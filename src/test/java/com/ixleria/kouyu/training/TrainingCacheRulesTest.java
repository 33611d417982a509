package com.ixleria.kouyu.training;

import com.ixleria.kouyu.training.entity.CategoryEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;

import app.cache.CategoryDao;
import app.cache.StructureInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The SQLite cache the training tab (category_table) and the symbol and unit marks (structure_info) rest on. */
@RunWith(RobolectricTestRunner.class)
public class TrainingCacheRulesTest {

    private static CategoryEntity category(int id, String name, int userAdd) {
        CategoryEntity e = new CategoryEntity();
        e.setId(id);
        e.setName(name);
        e.setServiceValue(id);
        e.setServiceId(500 + id);
        e.setListStyle(6);
        e.setLibraryId("101");
        e.setUserAdd(userAdd);
        return e;
    }

    @Test
    public void categoriesRoundTripAndAreSelectedByUserAdd() {
        CategoryDao dao = new CategoryDao(RuntimeEnvironment.getApplication());
        dao.deleteAll();
        assertTrue(dao.insert(category(3, "四级口语", 1)));
        dao.insert(category(7, "托福口语", 0));
        dao.insert(category(4, "六级口语", 1));

        List<CategoryEntity> mine = dao.findByUserAdd(1);
        assertEquals(2, mine.size());
        assertEquals("四级口语", mine.get(0).getName());
        assertEquals(503, mine.get(0).getServiceId());
        assertEquals("101", mine.get(0).getLibraryId());
        assertEquals("六级口语", mine.get(1).getName());
        assertEquals("托福口语", dao.findById(7).getName());
        // a missing id gives an empty entity, not null
        assertNull(dao.findById(99).getName());

        assertEquals(1, dao.deleteById(3));
        assertEquals(1, dao.findByUserAdd(1).size());
        dao.deleteAll();
        assertTrue(dao.findByUserAdd(1).isEmpty());
        assertTrue(dao.findByUserAdd(0).isEmpty());
    }

    @Test
    public void structureMarksAreInsertedThenUpdatedInPlace() {
        StructureInfoDao dao = new StructureInfoDao(RuntimeEnvironment.getApplication());
        dao.deleteAll();
        StructureInfo info = new StructureInfo();
        info.setId(4001);
        info.setPhoneticComplete(1);
        // an update of a row not stored yet changes nothing and adds no row
        assertEquals(0, dao.update(info));
        assertNull(dao.findById(4001));

        assertTrue(dao.insert(info));
        assertEquals(1, dao.findById(4001).getPhoneticComplete());
        assertEquals(0, dao.findById(4001).getPracticeComplete());
        info.setPracticeComplete(1);
        assertEquals(1, dao.update(info));
        StructureInfo stored = dao.findById(4001);
        assertEquals(1, stored.getPracticeComplete());
        assertEquals(1, stored.getPhoneticComplete());
        assertNull(dao.findById(4002));
        assertEquals(-1, dao.update(null));
    }
}
