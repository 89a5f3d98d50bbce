package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

/**
 * Pool that builds meteors on demand; position is set later, so new instances start at 0,0.
 */
class MeteorPool extends Pool<Meteor> {

    private ObjectManager manager;

    public MeteorPool(ObjectManager m) {
        this.manager = m;
    }

    @Override
    public void Dispose() {
        
    }

    @Override
    public Meteor GetNewInstance() {
        // Built at 0,0; callers set the position and call Reset before use.
        return new Meteor(this, manager, 0, 0);
    }
}
