/*
 * Supplies Piranha instances for reuse; each new one is given this pool, so its removal methods
 * can return it.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class PiranhaPool extends Pool<Piranha> {

    private ObjectManager manager;

    public PiranhaPool(ObjectManager m) {
        this.manager = m;
    }

    @Override
    public void Dispose() {
        
    }

    @Override
    public Piranha GetNewInstance() {
        return new Piranha(this, manager, 0, 0);
    }
}
