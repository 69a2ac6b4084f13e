/*
 * Serves as the abstract base for requirements, holding a type, a description and a set of
 * Criteria that subclasses extend with their own fields. equals and hashCode cover all three
 * fields with null-safe checks, and equals demands the exact same runtime class, so requirements
 * of different subclasses never compare equal.
 */
package com.valmenia.common.pojo;

import com.valmenia.common.pojo.criteria.Criteria;

import java.io.Serializable;
import java.util.Set;

/**
 * 需求
 */
public abstract class Requirement implements Serializable {

    /**
     * 需求类型
     */
    protected RequirementType type;

    /**
     * 描述
     */
    protected Description description;

    /**
     * 标准
     * <p>
     * 可以包含多个标准
     * </p>
     */
    protected Set<Criteria> criterias;

    public RequirementType getType() {
        return type;
    }

    public void setType(final RequirementType requirementType) {
        this.type = requirementType;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(final Description description) {
        this.description = description;
    }

    /**
     * Starts from 1 and folds in criterias, description and type with multiplier 31, using 0 for
     * null, so requirements equal under equals get equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((criterias == null) ? 0 : criterias.hashCode());
        result = (prime * result) + ((description == null) ? 0 : description.hashCode());
        result = (prime * result) + (type == null ? 0 : type.hashCode());
        return result;
    }

    /**
     * Returns the stored set itself; the setter likewise keeps the caller's set, so changes to it
     * affect equality and hashing of this requirement.
     */
    public Set<Criteria> getCriterias() {
        return criterias;
    }

    public void setCriterias(final Set<Criteria> criterias) {
        this.criterias = criterias;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass rather than instanceof keeps the test symmetric between subclasses.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Requirement other = (Requirement) obj;
        if (criterias == null) {
            if (other.criterias != null) {
                return false;
            }
        } else if (!criterias.equals(other.criterias)) {
            return false;
        }
        if (description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!description.equals(other.description)) {
            return false;
        }
        if (type == null) {
            if (other.type != null) {
                return false;
            }
        } else if (!type.equals(other.type)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Requirement [type=" + type + ", description=" + description + ", criterias=" + criterias
                + "]";
    }
}
